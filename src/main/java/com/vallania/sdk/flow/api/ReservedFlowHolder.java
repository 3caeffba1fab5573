/*
 * Declares an empty final class with no fields, constructors or methods of its own.
 */
package com.vallania.sdk.flow.api;

public final class ReservedFlowHolder {}
