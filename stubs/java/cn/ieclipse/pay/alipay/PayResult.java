// Stand-in for af-pay's Alipay PayResult: the outcome message of a pay call.
package cn.ieclipse.pay.alipay;

public class PayResult {
    private final String memo;

    public PayResult(String memo) {
        this.memo = memo;
    }

    public String getMemo() {
        return memo;
    }
}
