// Stand-in for Firebase's Kotlin extensions (firebase-common-ktx), which no registry here
// serves: the receiver of extensions such as Firebase.remoteConfig.
package com.google.firebase.ktx

object Firebase
