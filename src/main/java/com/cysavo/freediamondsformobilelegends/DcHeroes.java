/*
 * Holds only a public mutable name, empty by default rather than null.
 */
package com.cysavo.freediamondsformobilelegends;

public class DcHeroes {

    public String name="";
}
