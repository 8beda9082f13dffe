/*
 * Serializable response holder with a status code, message and alert text; isSucceeded is true
 * only when code equals 200.
 */
package com.pritavel.pet.baseclass;

import java.io.Serializable;

public class BaseDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    public int                code;
    public String             msg;
    public String alert;
    public boolean isSucceeded() {
        return code == 200;
    }

    public void updateData() {

    }
}
