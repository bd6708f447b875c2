package delivery

/**
 * Where credit purchases are delivered: the billing config's part that App hands to CreditShop.
 * CreditShop only holds it; nothing is read from it.
 */
class DeliveryAddress
