// Stand-in for the Hikvision device network SDK's INT_PTR (the SDK jar is not in any registry):
// an int passed by reference to SDK calls.
package com.hikvision.netsdk;

public class INT_PTR {
    public int iValue;
}
