/*
 * Plain data record for one D-spec keyword: name, an int types value, array and VARPG flags, a
 * parameter count and a description, all set by the constructor.
 */
package unnamed;

public final class RPGDSpecKeyword {
    public String name;
    public int types;
    public boolean array;
    public boolean varpg;
    public int parms;
    public String desc;

    public RPGDSpecKeyword(String name, int types, boolean array, boolean varpg, int parms, String desc) {
        this.name = name;
        this.types = types;
        this.array = array;
        this.varpg = varpg;
        this.parms = parms;
        this.desc = desc;
    }
}
