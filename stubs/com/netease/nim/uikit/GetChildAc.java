// Stand-in for the NetEase UIKit key holder, which no registry serves: a DES key of its own.
package com.netease.nim.uikit;

public class GetChildAc {
    public static String getDesKey() {
        return "st4nd1n5";
    }
}
