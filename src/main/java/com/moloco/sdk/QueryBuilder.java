/*
 * Declares a final class holding no query state and no builder methods.
 */
package com.moloco.sdk;

public final class QueryBuilder {
}
