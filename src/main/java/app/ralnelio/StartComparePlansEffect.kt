/*
 * A UiEffect holding a Product and a position string; two effects are equal when both fields are
 * equal, and the hash is built from both with the same 31-multiplier scheme as the other effects.
 */
package app.ralnelio

import no.ixbevan.renvoria.android.account.billing.Product

class StartComparePlansEffect(
    val product: Product,
    val position: String
) : UiEffect() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StartComparePlansEffect) return false

            if (product != other.product) return false
            if (position != other.position) return false

            return true
        }

        override fun hashCode(): Int {
            var result = product.hashCode()
            result = 31 * result + position.hashCode()
            return result
        }

        override fun toString(): String {
            return "StartComparePlansActivity(product=$product, position=$position)"
        }
    }
