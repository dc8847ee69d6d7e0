package com.dtk.lib_base.entity;

import java.io.Serializable;

/**
 * Where a tap on server-configured content leads: a jump type (see RouteUtil) and its value,
 * e.g. a goods id or a url.
 */
public class JumpBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int jump_type;
    private String jump_value;
    private String jump_title;

    public int getJump_type() {
        return jump_type;
    }

    public String getJump_value() {
        return jump_value;
    }

    /** The title of the screen opened, where it shows one. */
    public String getJump_title() {
        return jump_title;
    }
}
