/*
 * Checks Participant.toSingleInsertSql, both the exact SQL text for one filled-in participant and
 * that the start time comes out right when many threads build statements at the same time.
 */
package com.torritro.bwp.modle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class ParticipantTest {

    @Test
    public void singleInsertQuotesEscapesAndWritesNull() throws Exception {
        Participant p = new Participant();
        p.setParticId(42);
        p.setProcessInstId(7);
        p.setParticType("user");
        p.setParticipant("O'Brien");
        p.setAssistant("a\\b");
        p.setCurrentState(2);
        p.setStartTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse("2024-01-02 03:04:05.678"));
        // The expected text shows the rules: every value is quoted, a single quote is doubled, a
        // backslash is doubled, some unset fields become '0' and others NULL, and the milliseconds
        // are dropped from the time.
        assertEquals("INSERT INTO  wf_participant (PARTICID, PROCESSINSTID, WORKITEMID, PARTICTYPE, PARTICIPANT, "
                + "PARTICIPANT2, SHARDING_ID, PARTIINTYPE, PARTICIPANTINDEX, ASSISTANT, ASSISTANTNAME, BIZSTATE, "
                + "DELEGATETYPE, CURRENTSTATE, STARTTIME, ENDTIME, FINALTIME) VALUES('42','7','0','user','O''Brien',"
                + "NULL,'0',NULL,'0','a\\\\b',NULL,'0',NULL,'2','2024-01-02 03:04:05',NULL,NULL)",
                p.toSingleInsertSql());
    }

    @Test
    public void datesStayRightWhenThreadsBuildInsertsAtOnce() throws Exception {
        ExecutorService threads = Executors.newFixedThreadPool(8);
        List<Future<Boolean>> results = new ArrayList<Future<Boolean>>();
        for (int i = 0; i < 4000; i++) {
            // i times a long literal is computed in long arithmetic, so the 4000 dates, about 91.6
            // days apart, never overflow and cover many different days.
            final Date date = new Date(i * 7919000000L);
            results.add(threads.submit(() -> {
                Participant p = new Participant();
                p.setStartTime(date);
                // Each task formats the expected text with a SimpleDateFormat of its own, so any
                // mismatch comes from toSingleInsertSql under concurrent use.
                return p.toSingleInsertSql().contains("'" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date) + "'");
            }));
        }
        for (Future<Boolean> result : results) {
            assertTrue(result.get());
        }
        threads.shutdown();
    }
}
