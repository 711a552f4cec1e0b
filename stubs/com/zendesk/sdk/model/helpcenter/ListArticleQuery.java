// Stand-in for the Zendesk SDK's ListArticleQuery (with no filter set it lists every article).
package com.zendesk.sdk.model.helpcenter;

public class ListArticleQuery {
}
