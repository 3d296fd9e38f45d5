/*
 * Saves a tooltip with a random type, attaches one link through update, and reads it back by id to
 * check the type and the link url. Each step runs in its own transaction on txManager. The find
 * and the walk into its links happen in the same transaction, so the links are read while that
 * transaction is still open.
 */
package com.ralberex.persistence.dao.tooltip;

import static org.junit.Assert.assertEquals;

import com.ralberex.persistence.ContextTest;
import com.ralberex.persistence.entities.tooltip.ToolTip;
import com.ralberex.persistence.entities.tooltip.ToolTipLink;

import java.util.Collections;
import java.util.Random;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class UserToolTipDAOTest extends ContextTest {

    @Autowired
    IUserToolTipDAO toolTips;
    @Autowired
    @Qualifier("txManager")
    PlatformTransactionManager txManager;

    @Test
    public void tooltipWithItsLinksIsFoundById() {
        TransactionTemplate tx = new TransactionTemplate(txManager);
        String type = "tip" + new Random().nextInt(Integer.MAX_VALUE);
        ToolTip tip = new ToolTip();
        tip.setToolTipType(type);
        // save must assign the id that findById uses at 281. The link is added only afterwards, so
        // it is the update that has to store it.
        tx.executeWithoutResult(s -> toolTips.save(tip));
        ToolTipLink link = new ToolTipLink();
        link.setUrl("https://example.test/" + type);
        // Both sides of the association are set: the link points at its tooltip and the tooltip
        // lists the link.
        link.setToolTip(tip);
        tip.setLinks(Collections.singletonList(link));
        tx.executeWithoutResult(s -> toolTips.update(tip));
        tx.executeWithoutResult(s -> {
            ToolTip found = toolTips.findById(tip.getId());
            assertEquals(type, found.getToolTipType());
            assertEquals(link.getUrl(), found.getLinks().get(0).getUrl());
        });
    }
}
