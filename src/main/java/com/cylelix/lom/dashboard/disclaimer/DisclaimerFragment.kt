/*
 * Declares only an empty class with no members.
 */
package com.cylelix.lom.dashboard.disclaimer

class DisclaimerFragment
