package firebase

/**
 * Represents the Firebase installation ID and its corresponding authentication token.
 *
 * @property fid The Firebase installation ID.
 * @property authToken The authentication token associated with the Firebase installation ID.
 */
data class InstallationId(
    val fid: String?,
    val authToken: String?
) {
    /**
     * Prints both fields, authToken included; a null field prints as "null".
     */
    override fun toString(): String = "FirebaseInstallationId(fid=$fid, authToken=$authToken)"
}
