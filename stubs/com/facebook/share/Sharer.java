// Stand-in for the Facebook SDK's Sharer and its Result (a share that went through).
package com.facebook.share;

public interface Sharer {

    final class Result {
    }
}
