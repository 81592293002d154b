/*
 * A plain holder of three strings. name and description fill the rows of the permission dialogs,
 * and permission is the system name passed to the request.
 */
package com.draromex.utillib.entity;

/**
 * A runtime permission with the name and reason shown to the user while it is requested.
 */
public class MyPermission {
    public String permission;// 系统权限名，如 Manifest.permission.CAMERA
    public String name;// 显示名称
    public String description;// 申请理由

    public MyPermission(String permission, String name, String description) {
        this.permission = permission;
        this.name = name;
        this.description = description;
    }
}
