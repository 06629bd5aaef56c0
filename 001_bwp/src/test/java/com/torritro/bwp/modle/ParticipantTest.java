package com.torritro.bwp.modle;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;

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
        assertEquals("INSERT INTO  wf_participant (PARTICID, PROCESSINSTID, WORKITEMID, PARTICTYPE, PARTICIPANT, "
                + "PARTICIPANT2, SHARDING_ID, PARTIINTYPE, PARTICIPANTINDEX, ASSISTANT, ASSISTANTNAME, BIZSTATE, "
                + "DELEGATETYPE, CURRENTSTATE, STARTTIME, ENDTIME, FINALTIME) VALUES('42','7','0','user','O''Brien',"
                + "NULL,'0',NULL,'0','a\\\\b',NULL,'0',NULL,'2','2024-01-02 03:04:05',NULL,NULL)",
                p.toSingleInsertSql());
    }
}
