/*
 * Keeps one process-wide record of the latest purchase-flow event and publishes each change to
 * LiveData observers. Callers report progress through setBillingState, which stores the event in
 * billingState and then posts it to liveState. Code can either read the current value directly or
 * observe changes. Both fields are @JvmField, so Java sees them as static fields of the singleton.
 * toString turns the current event into its label text.
 */
package app.support

import android.util.Log
import androidx.lifecycle.MutableLiveData

object BillingManager {

    @JvmField
    var billingState: PurchaseEvent = PurchaseEvent.NONE

    @JvmField
    var liveState = MutableLiveData<PurchaseEvent>()

    /**
     * Returns the same instance the field holds, for callers that prefer a getter; observe it to
     * follow billingState changes.
     */
    fun getLiveState(): MutableLiveData<PurchaseEvent> {
        return liveState
    }

    fun setBillingState(billingState: PurchaseEvent) {
        Log.d("BillingManager", "setBillingState: " + billingState)
        // The parameter shadows the property, so the this. qualifier is what writes the
        // singleton's field. This write is synchronous, so a direct read of billingState can see
        // the new event before observers of liveState do.
        this.billingState = billingState
        // postValue may be called from any thread and delivers on the main thread later. If
        // several events are posted before that happens, observers receive only the last one,
        // while billingState already holds it.
        liveState.postValue(billingState);
    }

    override fun toString(): String {
        // The when is an expression with no else branch, so the compiler demands a branch for
        // every PurchaseEvent value; adding a value means adding a line here. Each branch returns
        // label() of the very constant it matched, so the result always equals
        // billingState.label(); for example, PURCHASING_ERROR yields PURCHASING_ERROR.label().
        return when (billingState) {
            PurchaseEvent.NONE -> PurchaseEvent.NONE.label()
            PurchaseEvent.NO_INTERNET_CONNECTION -> PurchaseEvent.NO_INTERNET_CONNECTION.label()
            PurchaseEvent.EMPTY_PRODUCT_ID_LIST -> PurchaseEvent.EMPTY_PRODUCT_ID_LIST.label()
            PurchaseEvent.CONNECTION_ESTABLISHING -> PurchaseEvent.CONNECTION_ESTABLISHING.label()
            PurchaseEvent.CONNECTION_ALREADY_ESTABLISHING -> PurchaseEvent.CONNECTION_ALREADY_ESTABLISHING.label()
            PurchaseEvent.CONNECTION_DISCONNECTED -> PurchaseEvent.CONNECTION_DISCONNECTED.label()
            PurchaseEvent.CONNECTION_ESTABLISHED -> PurchaseEvent.CONNECTION_ESTABLISHED.label()
            PurchaseEvent.CONNECTION_FAILED -> PurchaseEvent.CONNECTION_FAILED.label()
            PurchaseEvent.FEATURE_NOT_SUPPORTED -> PurchaseEvent.FEATURE_NOT_SUPPORTED.label()
            PurchaseEvent.ACTIVITY_REFERENCE_NOT_FOUND -> PurchaseEvent.ACTIVITY_REFERENCE_NOT_FOUND.label()

            // The blank-line groups follow name prefixes only. Each branch matches exactly one
            // value, so reordering branches does not change any result.
            PurchaseEvent.CONSOLE_OLD_PRODUCTS_INAPP_FETCHING -> PurchaseEvent.CONSOLE_OLD_PRODUCTS_INAPP_FETCHING.label()
            PurchaseEvent.CONSOLE_OLD_PRODUCTS_INAPP_NOT_FOUND -> PurchaseEvent.CONSOLE_OLD_PRODUCTS_INAPP_NOT_FOUND.label()
            PurchaseEvent.CONSOLE_OLD_PRODUCTS_INAPP_OWNED -> PurchaseEvent.CONSOLE_OLD_PRODUCTS_INAPP_OWNED.label()
            PurchaseEvent.CONSOLE_OLD_PRODUCTS_INAPP_NOT_OWNED -> PurchaseEvent.CONSOLE_OLD_PRODUCTS_INAPP_NOT_OWNED.label()
            PurchaseEvent.CONSOLE_OLD_PRODUCTS_INAPP_OWNED_BUT_NOT_ACKNOWLEDGE -> PurchaseEvent.CONSOLE_OLD_PRODUCTS_INAPP_OWNED_BUT_NOT_ACKNOWLEDGE.label()
            PurchaseEvent.CONSOLE_OLD_PRODUCTS_INAPP_OWNED_AND_ACKNOWLEDGE -> PurchaseEvent.CONSOLE_OLD_PRODUCTS_INAPP_OWNED_AND_ACKNOWLEDGE.label()
            PurchaseEvent.CONSOLE_OLD_PRODUCTS_INAPP_OWNED_AND_FAILED_TO_ACKNOWLEDGE -> PurchaseEvent.CONSOLE_OLD_PRODUCTS_INAPP_OWNED_AND_FAILED_TO_ACKNOWLEDGE.label()
            PurchaseEvent.CONSOLE_OLD_PRODUCTS_SUB_FETCHING -> PurchaseEvent.CONSOLE_OLD_PRODUCTS_SUB_FETCHING.label()
            PurchaseEvent.CONSOLE_OLD_PRODUCTS_SUB_NOT_FOUND -> PurchaseEvent.CONSOLE_OLD_PRODUCTS_SUB_NOT_FOUND.label()
            PurchaseEvent.CONSOLE_OLD_PRODUCTS_SUB_OWNED -> PurchaseEvent.CONSOLE_OLD_PRODUCTS_SUB_OWNED.label()
            PurchaseEvent.CONSOLE_OLD_PRODUCTS_SUB_NOT_OWNED -> PurchaseEvent.CONSOLE_OLD_PRODUCTS_SUB_NOT_OWNED.label()
            PurchaseEvent.CONSOLE_OLD_PRODUCTS_SUB_OWNED_BUT_NOT_ACKNOWLEDGE -> PurchaseEvent.CONSOLE_OLD_PRODUCTS_SUB_OWNED_BUT_NOT_ACKNOWLEDGE.label()
            PurchaseEvent.CONSOLE_OLD_PRODUCTS_SUB_OWNED_AND_ACKNOWLEDGE -> PurchaseEvent.CONSOLE_OLD_PRODUCTS_SUB_OWNED_AND_ACKNOWLEDGE.label()
            PurchaseEvent.CONSOLE_OLD_PRODUCTS_SUB_OWNED_AND_FAILED_TO_ACKNOWLEDGE -> PurchaseEvent.CONSOLE_OLD_PRODUCTS_SUB_OWNED_AND_FAILED_TO_ACKNOWLEDGE.label()

            PurchaseEvent.CONSOLE_PRODUCTS_IN_APP_FETCHING -> PurchaseEvent.CONSOLE_PRODUCTS_IN_APP_FETCHING.label()
            PurchaseEvent.CONSOLE_PRODUCTS_IN_APP_FETCHED_SUCCESSFULLY -> PurchaseEvent.CONSOLE_PRODUCTS_IN_APP_FETCHED_SUCCESSFULLY.label()
            PurchaseEvent.CONSOLE_PRODUCTS_IN_APP_FETCHING_FAILED -> PurchaseEvent.CONSOLE_PRODUCTS_IN_APP_FETCHING_FAILED.label()
            PurchaseEvent.CONSOLE_PRODUCTS_IN_APP_AVAILABLE -> PurchaseEvent.CONSOLE_PRODUCTS_IN_APP_AVAILABLE.label()
            PurchaseEvent.CONSOLE_PRODUCTS_IN_APP_NOT_EXIST -> PurchaseEvent.CONSOLE_PRODUCTS_IN_APP_NOT_EXIST.label()
            PurchaseEvent.CONSOLE_PRODUCTS_IN_APP_NOT_FOUND -> PurchaseEvent.CONSOLE_PRODUCTS_IN_APP_NOT_FOUND.label()
            PurchaseEvent.CONSOLE_PRODUCTS_SUB_FETCHING -> PurchaseEvent.CONSOLE_PRODUCTS_SUB_FETCHING.label()
            PurchaseEvent.CONSOLE_PRODUCTS_SUB_FETCHED_SUCCESSFULLY -> PurchaseEvent.CONSOLE_PRODUCTS_SUB_FETCHED_SUCCESSFULLY.label()
            PurchaseEvent.CONSOLE_PRODUCTS_SUB_FETCHING_FAILED -> PurchaseEvent.CONSOLE_PRODUCTS_SUB_FETCHING_FAILED.label()
            PurchaseEvent.CONSOLE_PRODUCTS_SUB_AVAILABLE -> PurchaseEvent.CONSOLE_PRODUCTS_SUB_AVAILABLE.label()
            PurchaseEvent.CONSOLE_PRODUCTS_SUB_NOT_EXIST -> PurchaseEvent.CONSOLE_PRODUCTS_SUB_NOT_EXIST.label()
            PurchaseEvent.CONSOLE_PRODUCTS_SUB_NOT_FOUND -> PurchaseEvent.CONSOLE_PRODUCTS_SUB_NOT_FOUND.label()

            PurchaseEvent.LAUNCHING_FLOW_INVOCATION_SUCCESSFULLY -> PurchaseEvent.LAUNCHING_FLOW_INVOCATION_SUCCESSFULLY.label()
            PurchaseEvent.LAUNCHING_FLOW_INVOCATION_USER_CANCELLED -> PurchaseEvent.LAUNCHING_FLOW_INVOCATION_USER_CANCELLED.label()
            PurchaseEvent.LAUNCHING_FLOW_INVOCATION_EXCEPTION_FOUND -> PurchaseEvent.LAUNCHING_FLOW_INVOCATION_EXCEPTION_FOUND.label()
            PurchaseEvent.PURCHASED_SUCCESSFULLY -> PurchaseEvent.PURCHASED_SUCCESSFULLY.label()
            PurchaseEvent.PURCHASING_ALREADY_OWNED -> PurchaseEvent.PURCHASING_ALREADY_OWNED.label()
            PurchaseEvent.PURCHASING_USER_CANCELLED -> PurchaseEvent.PURCHASING_USER_CANCELLED.label()
            PurchaseEvent.PURCHASING_FAILURE -> PurchaseEvent.PURCHASING_FAILURE.label()
            PurchaseEvent.PURCHASING_ERROR -> PurchaseEvent.PURCHASING_ERROR.label()
        }
    }

}
