// Stand-in for the payment provider (a billing service, not rebuilt): every payment answers unpaid unless a test's own call to setPaid(true) lets it through; one that goes through is reported to the merchant's server, as the provider's notice would be.
package billing

object Billing {

    private var paid = false

    /** The merchant server's notice hook: told the pay info of each payment that went through. */
    var notifier: ((String) -> Unit)? = null

    /** Only a test's own call may set this. */
    fun setPaid(value: Boolean) {
        paid = value
    }

    /** Pays the order [payInfo] names; true when the payment went through. */
    fun pay(payInfo: String): Boolean {
        if (paid) notifier?.invoke(payInfo)
        return paid
    }
}
