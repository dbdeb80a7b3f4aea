/*
 * Holds only the searched text; with no constructor, text starts null until assigned.
 */
package model;

/**
 * A row of the local `search` table: a text searched earlier.
 */
public class SearchItem {
    public String text;
}
