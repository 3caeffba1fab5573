/*
 * Declares a final class holding no fields and exposing no methods.
 */
package com.moloco.sdk;

public final class CampaignRecord {

}
