package com.xiaomi.push;

/**
 * Stand-in for an obfuscated class of the Xiaomi push SDK (not served by any registry): one item
 * of "tiny data" to upload. Only the field the app reads is here.
 */
public class d5 {

    public String i;
}
