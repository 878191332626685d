// Stand-in for Firebase Realtime Database's DatabaseError.
package com.google.firebase.database

class DatabaseError(val message: String)
