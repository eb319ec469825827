/*
 * Single letter type; the integer argument is passed but never kept.
 */
package com.selnomex.docscan.enums

enum class LetterTypes(type: Int) {
    TYPE1(1),
}
