/*
 * Single-field holder for the text inside an EvaluateResponse payload.
 */
package com.brameria.tit.main.bean;

public class GetEvaluate {
	public String text;
}
