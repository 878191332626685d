/*
 * Lets a fragment declare a view-scoped property with by autoCleared().
 */
@file:JvmName("AutoClearedValueKt")

package mx.com.cyvenix.app.hos.utils

import androidx.fragment.app.Fragment

fun <T : Any> Fragment.autoCleared() = AutoClearedValue<T>(this)
