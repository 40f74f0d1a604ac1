// Stand-in for the Zego live SDK auxiliary audio buffer.
package com.zego.zegoavkit2;

public class AuxData {
}
