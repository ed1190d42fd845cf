/*
 * Single-field holder for the text inside a ReportResponse payload.
 */
package com.brameria.tit.main.bean;

public class GetReporta {

	public String text;
}
