// Stand-in for Play Billing's SkuDetailsParams: the SKU type and ids.
package c.b.a.a;

import java.util.List;

public class m {
    public String a;
    public List<String> b;
}
