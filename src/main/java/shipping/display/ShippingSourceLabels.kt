package shipping.display

/**
 * Maps shipping analytics source constants to user-friendly display names
 */
object ShippingSourceLabels {

    /**
     * Get display name for a source constant
     * @param source The source constant
     * @return User-friendly display name
     */
    fun getSourceDisplayName(source: String): String {
        // Unknown sources are returned unchanged, so a new constant shows its raw value until it
        // is added here.
        return when (source) {
            // Keyboard sources
            "keyboard_shipping_cost_destination",
            "keyboard_shipping_cost_origin" -> "Cek ongkir keyboard"

            // Dashboard sources
            "dashboard_shipping_cost_destination",
            "dashboard_shipping_cost_origin" -> "Cek ongkir dashboard"

            // Settings sources
            "settings_shipping_origin" -> "Shipping origin setting"

            // Booking form sources
            "shipping_booking_form_destination",
            "shipping_booking_form_origin" -> "Shipping booking form"

            // Activation sources
            "midtrans_activation_origin" -> "Midtrans activation store profile"

            // Fallback - return the source as-is
            else -> source
        }
    }

    /**
     * Check if source is from keyboard
     */
    fun isKeyboardSource(source: String): Boolean {
        return source == "keyboard_shipping_cost_destination" ||
                source == "keyboard_shipping_cost_origin"
    }

    /**
     * Check if source is from form or dashboard
     */
    fun isFormOrDashboardSource(source: String): Boolean {
        // For the known constants, this and isKeyboardSource never both match, and together they
        // cover every constant. The settings and activation sources count here too.
        return source == "settings_shipping_origin" ||
                source == "dashboard_shipping_cost_destination" ||
                source == "dashboard_shipping_cost_origin" ||
                source == "shipping_booking_form_origin" ||
                source == "shipping_booking_form_destination" ||
                source == "midtrans_activation_origin"
    }

    /**
     * Check if source is origin or destination
     */
    fun isOriginSource(source: String): Boolean {
        // This lists every "_origin" constant known to getSourceDisplayName. Keep both lists in
        // step when adding a source.
        return source == "keyboard_shipping_cost_origin" ||
                source == "settings_shipping_origin" ||
                source == "dashboard_shipping_cost_origin" ||
                source == "shipping_booking_form_origin" ||
                source == "midtrans_activation_origin"
    }

    /**
     * Get origin/destination label based on source
     * @return "Origin" if source is an origin source, "Destination" otherwise
     */
    fun getOriginOrDestination(source: String): String {
        // Any source not in the origin list, including unknown strings, is labelled "Destination".
        return if (isOriginSource(source)) {
            "Origin"
        } else {
            "Destination"
        }
    }
}
