package com.iflytek.pay.core;

/**
 * Stand-in for the maker's pay core (com.iflytek.pay.core), which no registry serves: the base
 * type of what a pay platform is asked to pay.
 */
public class PayRequest {
}
