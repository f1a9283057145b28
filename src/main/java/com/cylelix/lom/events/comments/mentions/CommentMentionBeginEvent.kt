package com.cylelix.lom.events.comments.mentions

/** Posted when the user types "@" in a comment. */
class CommentMentionBeginEvent
