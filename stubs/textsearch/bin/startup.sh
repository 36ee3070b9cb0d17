#!/bin/sh
# Stand-in for the text search instance's startup script (startup.sh): it starts no server and
# only appends the action, with the time, to the instance's log, logs/textsearch.log.
mkdir -p "$(dirname "$0")/../logs"
echo "$(date '+%F %T') startup.sh" >> "$(dirname "$0")/../logs/textsearch.log"
