// Stand-in for the permission library com.permission.lib.core, which no registry serves.
package com.permission.lib.core.bean

class Permission(val name: String, val granted: Boolean)

class Permissions(vararg val names: String)
