/*
 * Plain data holder: one shared static limit plus per-instance counters and text.
 */
package app.model;

public class Config {
    
    /**
     * Static and non-final, so every Config sees the same value.
     */
    public static int limit = 666;

    public int count = 0;
    public String label = "";
    public String summary = "";
    public String detail = "";
    
}
