/*
 * Pairs a side-of-road value from Sideness with a distance. Both are set by the constructor and
 * printed by toString.
 */
package com.ellaza.poiquery;

public class SideInfo {
    public class Sideness {
        public final static int unknown = 0; 
        public final static int left = 1;
        public final static int right = 2;
    }
    
    /**
     * The constructor replaces these initial values at once with its arguments, which it does not
     * check against the Sideness range.
     */
    public int sideness = Sideness.unknown;
    public int distance = 0;
    public SideInfo(int sideness, int distance) {
        this.sideness = sideness;
        this.distance = distance;
    }
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SideInfo [sideness=");
        builder.append(sideness);
        builder.append(", distance=");
        builder.append(distance);
        builder.append("]");
        return builder.toString();
    }
    
}
