/*
 * Shows the fragment's progress dialog on true and dismisses it on false.
 */
package mx.com.cyvenix.app.hos.views.fragments

fun BinnacleHosFragmendos.handleProgress(show: Boolean) = if(show) progressDialog?.show() else progressDialog?.dismiss()
