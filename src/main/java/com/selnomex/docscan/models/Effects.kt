/*
 * Holds an effect's id, display name and integer image value.
 */
package com.selnomex.docscan.models

data class Effects(var id: Int, var nameOfEffect: String, var imageOfEffect: Int)
