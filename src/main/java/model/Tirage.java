/*
 * Gson fills both fields by name; an absent key leaves null.
 */
package model;

/**
 * A draw as the server sends it: its name and its abbreviation.
 */
public class Tirage {
    public String name;
    public String abreger;
}
