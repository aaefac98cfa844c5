package healthapi

interface PermissionControl {
    /** The granted permission names. */
    suspend fun getGrantedPermissions(): Set<*>

    suspend fun revokePermissions()
}
