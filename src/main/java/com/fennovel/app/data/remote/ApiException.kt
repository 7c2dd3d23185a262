/*
 * Error that ApiHelper.execute throws, carrying the message it derived for a failed call.
 */
package com.fennovel.app.data.remote

class ApiException(message: String) : Exception(message)
