/*
 * Class with no fields or methods.
 */
package com.pritavel.shop.misc;

public class Placeholder {
}
