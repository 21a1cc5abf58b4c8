package com.dalveno.generic.response;

import com.dalveno.generic.dto.OrderDTO;

/**
 * Payload wrapping one OrderDTO, null when absent.
 */
public class OrderDetailsResponseData {
    private OrderDTO order;

    public OrderDTO getOrder() {
        return order;
    }
}
