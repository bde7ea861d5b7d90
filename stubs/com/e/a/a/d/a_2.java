// Stand-in for the Simple Facebook wrapper's Errors (obfuscated com.e.a.a.d.a_2): a(message) tells which
// error kind (b) a failure message stands for, or null.
package com.e.a.a.d;

public class a_2 {
    public static b a(String message) {
        for (b error : b.values()) {
            if (error.message.equals(message)) {
                return error;
            }
        }
        return null;
    }
}
