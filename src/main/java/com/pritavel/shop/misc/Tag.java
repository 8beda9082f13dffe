/*
 * Interface with no members, usable only as a type.
 */
package com.pritavel.shop.misc;

public interface Tag {
}
