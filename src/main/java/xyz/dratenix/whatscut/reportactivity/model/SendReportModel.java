package xyz.dratenix.whatscut.reportactivity.model;

/**
 * Answer of sending a report. No caller reads a member of it.
 */
public class SendReportModel {
}
