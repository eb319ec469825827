package app.ads

/**
 * The ad modes that AdCounter.AdModeResolver.resolveAdMode() returns, under the names the
 * document screen's back handler uses: 1 = ad, 2 = premium, 3 = none.
 */
object BackAction {
    const val CLOSE = 1
    const val RETURN = 2
    const val CONFIRM_EXIT = 3
}
