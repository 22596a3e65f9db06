package com.selnenix.shiftapp.model.response;

/**
 * Reply to a server log write. Only its arrival is noted; no field of it is read.
 */
public class WriteLogResponse {
}
