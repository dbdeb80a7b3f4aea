/*
 * Five groups of integer identifiers exposed as public static arrays. final fixes each array
 * reference, but the elements stay writable by any code holding the array.
 */
package app.resources;

public abstract class ResourceIds {

    public static final int[] attrGroupA = new int[]{16843173, 16843551, 16844359, 2130968622, 2130969210};
    public static final int[] attrGroupB = new int[]{2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099};
    public static final int[] attrGroupC = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969091, 2130969100, 2130969101, 2130969102, 2130969847};
    public static final int[] attrGroupD = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    /**
     * Its first value is also the first entry of attrGroupA.
     */
    public static final int[] attrGroupE = new int[]{16843173, 16844052};

}
