package app.billing.check

/**
 * Created by BillingDataSource before a purchase update's response code is evaluated; holds no
 * state of its own.
 */
class BillingResultChecker
