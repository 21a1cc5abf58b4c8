package com.dalveno.generic.dto;

/** One line of the rep's sample stock, as the server sends it. */
public class SampleStockDTO {
}
