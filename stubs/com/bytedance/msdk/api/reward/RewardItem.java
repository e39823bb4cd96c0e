// Stand-in for the GroMore ad SDK (not served by any registry; see README).
// The reward a finished video earns: the name and amount its slot asked for.
package com.bytedance.msdk.api.reward;

public class RewardItem {
    public final String name;
    public final int amount;

    public RewardItem(String name, int amount) {
        this.name = name;
        this.amount = amount;
    }
}
